// Part of the small replacement for MaterialIntroView (not served by any registry here): how much
// of the target the light circle takes in; NORMAL takes in the whole target.
package co.mobiwise.materialintro.shape;

public enum Focus {
    NORMAL
}
