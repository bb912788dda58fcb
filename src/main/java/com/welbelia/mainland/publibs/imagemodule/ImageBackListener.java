package com.welbelia.mainland.publibs.imagemodule;

/**
 * Kept by the personal centre module for the page that asked for a picture (see
 * EcPersonalCenter.setImageBack / getImageBack).
 */
public interface ImageBackListener {
}
