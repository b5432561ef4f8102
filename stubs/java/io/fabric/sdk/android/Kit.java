// Stand-in for Fabric (io.fabric.sdk.android), written from the project's caller App
// (Fabric.with(this, new Crashlytics())): a tool that Fabric starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
