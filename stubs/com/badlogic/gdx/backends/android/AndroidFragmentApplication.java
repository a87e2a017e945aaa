// Stand-in for libGDX's Android backend AndroidFragmentApplication: a plain local stand-in. The
// real backend cannot run here (its EGL natives), so this is only a support Fragment; no engine
// draws in it.
package com.badlogic.gdx.backends.android;

import android.support.v4.app.Fragment;

public abstract class AndroidFragmentApplication extends Fragment {

    /**
     * Implemented by the activity that hosts the fragment.
     */
    public interface Callbacks {
    }
}
