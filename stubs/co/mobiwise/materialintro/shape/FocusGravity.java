// Part of the small replacement for MaterialIntroView (not served by any registry here): where on
// the target the light circle sits; CENTER puts it on the target's middle.
package co.mobiwise.materialintro.shape;

public enum FocusGravity {
    CENTER
}
