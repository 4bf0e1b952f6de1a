// Stands in for DiscreteScrollView's DSVOrientation: the scroll direction.
package com.yarolegovich.discretescrollview;

public enum DSVOrientation {
    HORIZONTAL
}
