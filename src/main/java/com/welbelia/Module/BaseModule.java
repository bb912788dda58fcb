package com.welbelia.Module;

import java.util.Locale;

/**
 * A module of the app that can show itself: as its own activity, or inside a container view of the
 * host's page.
 */
public interface BaseModule {

    void displayAsActivity();

    void displayInFragment(int containerViewId);

    /**
     * @param listener told what the host's own UI (title, ...) should show for the module's page
     */
    void displayInFragment(int containerViewId, OnModuleFragmentListener listener);

    /**
     * Shows the module again after the host came back.
     */
    void reAttach();

    /**
     * Goes back one page inside the module.
     */
    void popBack();

    void changeLanguageMode(Locale languageMode);

    void destroy();
}
