package il.co.calvano.musix.UI.models.auth;

import il.co.calvano.musix.UI.models.requests.ApplicationBaseRequest;

/**
 * Request body of the user-info call, which nothing sends; it carries only the application id.
 */
public class UserInfoRequest extends ApplicationBaseRequest {
}
