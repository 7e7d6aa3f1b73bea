package com.bravolor.resources;

import com.bravolor.R;

/**
 * Style resource ids. Their numbers are the ones aapt gives in R.
 */
public final class StyleRes {
    public static final int DialogAnimation = R.style.DialogAnimation;
}
