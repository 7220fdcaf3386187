/*
 * Immutable menu entry pairing a string resource id with the DialogFragment class it opens, built
 * either through Builder or the create shortcut, which sets both values.
 */
package de.zalvatra.app.navigation;

import androidx.fragment.app.DialogFragment;

public class NavigationItem {

    public final int textResId;
    public final Class<? extends DialogFragment> fragmentClass;

    private NavigationItem(Builder builder) {
        textResId = builder.textResId;
        fragmentClass = builder.fragmentClass;
    }

    /**
     * The order of the setter calls does not matter; each only stores its value before build.
     */
    public static NavigationItem create(int textResId, Class<? extends DialogFragment> fragmentClass) {
        return new Builder()
                .setFragmentClass(fragmentClass)
                .setTextResId(textResId)
                .build();
    }

    public static class Builder {
        /**
         * Unset builder values reach the item as 0 and null, since build does no checks.
         */
        private int textResId;
        private Class<? extends DialogFragment> fragmentClass;

        public NavigationItem build() {
            return new NavigationItem(this);
        }

        public Builder setTextResId(int textResId) {
            this.textResId = textResId;
            return this;
        }

        public Builder setFragmentClass(Class<? extends DialogFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
            return this;
        }


    }
}
