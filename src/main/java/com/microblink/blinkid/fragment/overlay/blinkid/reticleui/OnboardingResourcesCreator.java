/*
 * Three constants each bundle the integer resource identifiers for one kind of pre-scan
 * introduction screen and its onboarding steps. Each constant holds image identifier sets, a title
 * and message for the introduction, and per-step titles and messages. Values are fixed when the
 * class loads and are read through public final fields; nothing in the type computes or changes
 * them. The constructor stores each array reference as given, so every reader of a field gets the
 * same array object.
 */
package com.microblink.blinkid.fragment.overlay.blinkid.reticleui;

import com.microblink.blinkid.b.e_2;
import com.microblink.blinkid.b.i;

/**
 * A simple helper class that holds resources (images and texts) for UI displayed prior to actual scanning.
 */
public enum OnboardingResourcesCreator {
    /**
     * Across the three constants the matching arrays have the same length and mostly the same
     * entries, differing in a few positions.
     */
    ID(new int[]{e_2.i, e_2.e, e_2.m, e_2.l},
            new int[]{e_2.c, e_2.f, e_2.p, e_2.o},
            new int[]{e_2.i, e_2.e, e_2.k, e_2.p, e_2.o},
            new int[]{e_2.d},
            i.l,
            i.i,
            new int[]{i.f0, i.i0, i.j0},
            new int[]{i.a0, i.d0, i.e0}
    ),
    BARCODE(new int[]{e_2.i, e_2.a, e_2.n, e_2.l},
            new int[]{e_2.c, e_2.b, e_2.p, e_2.o},
            new int[]{e_2.i, e_2.a, e_2.k, e_2.p, e_2.o},
            new int[]{e_2.d},
            i.m,
            i.j,
            new int[]{i.g0, i.i0, i.j0},
            new int[]{i.b0, i.d0, i.e0}
    ),
    MRZ(new int[]{e_2.i, e_2.g, e_2.n, e_2.l},
            new int[]{e_2.c, e_2.h, e_2.p, e_2.o},
            new int[]{e_2.i, e_2.g, e_2.k, e_2.p, e_2.o},
            new int[]{e_2.d},
            i.n,
            i.k,
            new int[]{i.h0, i.i0, i.j0},
            new int[]{i.c0, i.d0, i.e0}
    );

    public final int[] introductionImage;
    public final int[] firstOnboardingImage;
    public final int[] secondOnboardingImage;
    public final int[] thirdOnboardingImage;
    public final int introductionTitle;
    public final int introductionMessage;
    /**
     * Holds three entries in every constant, as does onboardingMessages; only the first entry
     * differs between constants.
     */
    public final int[] onboardingTitles;
    public final int[] onboardingMessages;

    OnboardingResourcesCreator(int[] introductionImage,
                               int[] firstOnboardingImage,
                               int[] secondOnboardingImage,
                               int[] thirdOnboardingImage,
                               int introductionTitle,
                               int introductionMessage,
                               int[] onboardingTitles,
                               int[] onboardingMessages) {
        this.introductionImage = introductionImage;
        this.firstOnboardingImage = firstOnboardingImage;
        this.secondOnboardingImage = secondOnboardingImage;
        this.thirdOnboardingImage = thirdOnboardingImage;
        this.introductionTitle = introductionTitle;
        this.introductionMessage = introductionMessage;
        this.onboardingTitles = onboardingTitles;
        this.onboardingMessages = onboardingMessages;
    }
}
