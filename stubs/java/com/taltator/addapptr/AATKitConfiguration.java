/* Stand-in for the AATKit SDK (package com.taltator.addapptr), which no registry serves: only the members the project calls. */
package com.taltator.addapptr;

import android.app.Application;

public class AATKitConfiguration {
    private final Application application;
    private AATKit.Delegate delegate;

    public AATKitConfiguration(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public AATKit.Delegate getDelegate() {
        return delegate;
    }

    public void setDelegate(AATKit.Delegate delegate) {
        this.delegate = delegate;
    }
}
