package com.microblink.blinkid.entities.recognizers.blinkid.generic;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.Country;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.Region;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.Type;

import java.util.ArrayList;

/**
 * Settings describing what fields for which documents should be anonymized.
 */
@Keep
public class ClassAnonymizationSettings {

    @Nullable
    private final Country country;
    @Nullable
    private final Region region;
    @Nullable
    private final Type type;
    private final FieldType[] fields;

    /**
     * Create a new class anonymization settings.
     *
     * @param country country, may be null.
     * @param region region, may be null.
     * @param type type, may be null.
     * @param fields a list of fields which will be anonymized.
     */
    public ClassAnonymizationSettings(@Nullable Country country,
                                      @Nullable Region region,
                                      @Nullable Type type,
                                      FieldType[] fields) {
        this.country = country;
        this.region = region;
        this.type = type;
        this.fields = fields;
    }

    @Keep
    public static ClassAnonymizationSettings createFromNative(int country,
                                                              int region,
                                                              int type,
                                                              int[] fields) {
        // -1 from native means no country, region or type; any other value is used as an enum
        // ordinal and must be in range.
        final Country c = country == -1 ? null : Country.values()[country];
        final Region r = region == -1 ? null : Region.values()[region];
        final Type t = type == -1 ? null : Type.values()[type];
        final FieldType[] finalFields = new FieldType[fields.length];
        for (int i = 0; i < fields.length; i++) {
            finalFields[i] = FieldType.values()[fields[i]];
        }
        return new ClassAnonymizationSettings(c, r, t, finalFields);
    }

    /**
     * Get country for which the fields should be anonymized.
     * Can be null.
     */
    @Nullable
    public Country getCountry() {
        return country;
    }

    /**
     * Get list of anonymized fields.
     */
    public FieldType[] getFields() {
        return fields;
    }

    /**
     * Get region for which the fields should be anonymized.
     * Can be null.
     */
    @Nullable
    public Region getRegion() {
        return region;
    }

    /**
     * Get type for which the fields should be anonymized.
     * Can be null.
     */
    @Nullable
    public Type getType() {
        return type;
    }

    /**
     * Serializes anonymization settings to an int array.
     *
     * @return serialized settings.
     */
    @NonNull
    public int[] serializeToArray() {
        // Layout: [length, country, region, type, fields...]. Element 0 counts itself, so one
        // setting with 2 fields gives length 6.
        int[] settings = new int[4 + fields.length];

        // first element is the total length of array
        settings[0] = 4 + fields.length;

        // then, fixed-size elements
        settings[1] = country == null ? -1 : country.ordinal();
        // -1 is written for a null region or type, the same marker createFromNative turns back
        // into null.
        settings[2] = region == null ? -1 : region.ordinal();
        settings[3] = type == null ? -1 : type.ordinal();

        // and list of elements
        for (int i = 0; i < fields.length; i++) {
            settings[4 + i] = fields[i].ordinal();
        }

        return settings;
    }

    /**
     * Serializes given anonymization settings to an int array.
     *
     * @return serialized settings.
     */
    public static int[] serializeToArray(ClassAnonymizationSettings[] settings) {
        ArrayList<Integer> intList = new ArrayList<>();
        int totalLength = 0;
        for (ClassAnonymizationSettings setting : settings) {
            int[] serialized = setting.serializeToArray();
            // The first element of each block is that block's own length, so the reader can step
            // from block to block.
            int currentLength = serialized[0];
            for (int i : serialized) {
                intList.add(i);
            }
            totalLength += currentLength;
        }

        // the first element holds the total length of all serialized settings
        int[] returnArray = new int[totalLength + 1];
        returnArray[0] = totalLength;

        for (int i = 0; i < intList.size(); i++) {
            returnArray[i + 1] = intList.get(i);
        }

        return returnArray;
    }
}
