/*
 * Where a crop gesture began: nowhere, inside the box, or a corner.
 */
package com.pelmelix.apps.pocketscan.touch;

public enum TouchRegion {
    NO_TOUCH, INNER_TOUCH, TOP_LEFT_CORNER, TOP_RIGHT_CORNER, BOTTOM_LEFT_CORNER, BOTTOM_RIGHT_CORNER;
}
