// Part of the small replacement for MaterialIntroView (not served by any registry here): told when
// the user taps an intro away.
package co.mobiwise.materialintro.animation;

public interface MaterialIntroListener {

    void onUserClicked(String materialIntroViewId);
}
