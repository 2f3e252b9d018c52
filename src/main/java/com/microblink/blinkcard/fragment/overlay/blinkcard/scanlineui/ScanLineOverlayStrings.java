package com.microblink.blinkcard.fragment.overlay.blinkcard.scanlineui;

import res.IncludeLayoutBinding;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import config.OverlayStringsBuilder;

/**
 * Strings shown by the scan line overlay.
 *
 * @see com.microblink.blinkcard.fragment.overlay.blinkcard.scanlineui.ScanLineOverlayStrings.Builder
 */
public class ScanLineOverlayStrings implements Parcelable {

    final String frontSideInstructions;
    final String flipCardInstructions;
    final String glareMessage;
    final String manualEntryMessage;

    /**
     * The parameter order matches build() and the field order; two swapped String arguments would
     * still compile, so keep the order in line with the call site.
     */
    private ScanLineOverlayStrings(String frontSideInstructions, String flipCardInstructions, String glareMoveMessage, String manualEntryMessage) {
        this.frontSideInstructions = frontSideInstructions;
        this.flipCardInstructions = flipCardInstructions;
        this.glareMessage = glareMoveMessage;
        this.manualEntryMessage = manualEntryMessage;
    }

    /**
     * Reads the four strings in exactly the order writeToParcel writes them; reordering either
     * side without the other silently swaps messages after unparcelling.
     */
    private ScanLineOverlayStrings(Parcel in) {
        frontSideInstructions = in.readString();
        flipCardInstructions = in.readString();
        glareMessage = in.readString();
        manualEntryMessage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format read back by the Parcel constructor; any field added here
        // must be read at the same position there.
        dest.writeString(frontSideInstructions);
        dest.writeString(flipCardInstructions);
        dest.writeString(glareMessage);
        dest.writeString(manualEntryMessage);
    }

    public static final Creator<ScanLineOverlayStrings> CREATOR = new Creator<ScanLineOverlayStrings>() {
        @Override
        public ScanLineOverlayStrings createFromParcel(Parcel in) {
            return new ScanLineOverlayStrings(in);
        }

        @Override
        public ScanLineOverlayStrings[] newArray(int size) {
            return new ScanLineOverlayStrings[size];
        }
    };

    /**
     * Builder for {@link ScanLineOverlayStrings}.
     */
    public static class Builder extends OverlayStringsBuilder {

        /**
         * One key per field of ScanLineOverlayStrings; build() reads each key, so a new field
         * needs a key, a default in the constructor and a get in build().
         */
        enum Key {
            /**
             * Instructions for scanning the front side of the card.
             */
            FRONT_SIDE_INSTRUCTIONS,
            /**
             * Instructions for flipping the card.
             */
            FLIP_CARD_INSTRUCTIONS,
            /**
             * Message shown when there is glare on the card.
             */
            GLARE_MESSAGE,
            /**
             * Message for manual card number entry.
             */
            MANUAL_ENTRY_MESSAGE
        }

        /**
         * Create new builder for {@link ScanLineOverlayStrings}
         * @param context context that will be used to extract string resources.
         */
        public Builder(Context context) {
            // Defaults are set right after super so that any setter call made later on the builder
            // overrides them.
            super(context);
            set(Key.FRONT_SIDE_INSTRUCTIONS, getString(IncludeLayoutBinding.scanFrontSide));
            set(Key.FLIP_CARD_INSTRUCTIONS, getString(IncludeLayoutBinding.flipCard));
            set(Key.GLARE_MESSAGE, getString(IncludeLayoutBinding.glareMessage));
            set(Key.MANUAL_ENTRY_MESSAGE, getString(IncludeLayoutBinding.manualEntry));
        }

        /**
         * Builds new {@link ScanLineOverlayStrings} with set values.
         * @return new {@link ScanLineOverlayStrings}
         */
        public ScanLineOverlayStrings build() {
            return new ScanLineOverlayStrings(
                    get(Key.FRONT_SIDE_INSTRUCTIONS),
                    get(Key.FLIP_CARD_INSTRUCTIONS),
                    get(Key.GLARE_MESSAGE),
                    get(Key.MANUAL_ENTRY_MESSAGE)
            );
        }
    }

}
