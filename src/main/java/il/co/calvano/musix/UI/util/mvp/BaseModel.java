/*
 * Base class for models that gives each model the application object through App.get().
 */
package il.co.calvano.musix.UI.util.mvp;

import il.co.calvano.musix.UI.App;

public class BaseModel {

    public App getApp() {
        return App.get();
    }
}
