/*
 * Retrofit declarations of the authentication calls: password, OTP and external-token logins, OTP
 * sending, password reset, the Auth2User call and user info lookup. Each method returns an RxJava
 * Observable, so the HTTP request runs only when a caller subscribes. Relative paths resolve
 * against the base URL of the Retrofit instance that builds this interface.
 */
package il.co.calvano.musix.UI.api.apiInterfaces;

import com.google.gson.JsonObject;

import il.co.calvano.musix.UI.models.RecoverResponse;
import il.co.calvano.musix.UI.models.auth.ResetPasswordRequest;
import il.co.calvano.musix.UI.models.auth.TokenResponse;
import il.co.calvano.musix.UI.models.auth.UserInfoRequest;
import il.co.calvano.musix.UI.models.auth.UserPasswordRequest;
import il.co.calvano.musix.UI.models.auth.auth2User.Auth2UserRequest;
import il.co.calvano.musix.UI.models.auth.auth2User.Auth2UserResponse;
import il.co.calvano.musix.UI.models.otp.OtpPhoneRequest;
import il.co.calvano.musix.UI.models.otp.OtpPhoneResponse;
import il.co.calvano.musix.UI.models.otp.OtpSmsRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AuthApi {

	/**
	 * Returns the raw Gson JsonObject instead of a model class, so the caller must read the fields
	 * itself.
	 */
	@POST("GetUserInfo")
	Observable<JsonObject> getUserInfo(@Body UserInfoRequest userInfoRequest);

	@POST("GetTokenByUserPassword")
	Observable<TokenResponse> getTokenByUserPassword(@Body UserPasswordRequest userPasswordRequest);

	@POST
	Observable<TokenResponse> getTokenByHI(@Url String eNavplusUrl, @Body JsonObject request);

	@POST("GetTokenByOTP")
	Observable<TokenResponse> getOtpToken(@Body OtpSmsRequest otpPhoneRequest);

	@POST("SendOTP")
	Observable<OtpPhoneResponse> sendOtpPhone(@Body OtpPhoneRequest otpPhoneRequest);

	@POST("ResetPassword")
	Observable<RecoverResponse> resetPassword(@Body ResetPasswordRequest resetPasswordRequest);

	@POST("Auth2User")
	Observable<Auth2UserResponse> auth2User(@Body Auth2UserRequest auth2UserRequest);
}
