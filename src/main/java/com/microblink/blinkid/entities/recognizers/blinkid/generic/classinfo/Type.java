package com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo;

/**
 * Type of the document.
 */
public enum Type {
    /**
     * Type of document is not known.
     */
    NONE,
    /**
     * Consular ID document.
     */
    CONSULAR_ID,
    /**
     * Driver's License.
     */
    DL,
    /**
     * Driver's License Public Services Card.
     */
    DL_PUBLIC_SERVICES_CARD,
    /**
     * Employment Pass.
     */
    EMPLOYMENT_PASS,
    /**
     * FIN Card.
     */
    FIN_CARD,
    /**
     * ID document.
     */
    ID,
    /**
     * Multipurpose ID document.
     */
    MULTIPURPOSE_ID,
    /**
     * MyKad
     */
    MyKad,
    /**
     * MyKid
     */
    MyKid,
    /**
     * MyPR
     */
    MyPR,
    /**
     * MyTentera
     */
    MyTentera,
    /**
     * PAN Card
     */
    PAN_CARD,
    /**
     * Professional ID
     */
    PROFESSIONAL_ID,
    /**
     * Public Services card
     */
    PUBLIC_SERVICES_CARD,
    /**
     * Residence permit
     */
    RESIDENCE_PERMIT,
    /**
     * Resident ID
     */
    RESIDENT_ID,
    /**
     * Temporary residence permit
     */
    TEMPORARY_RESIDENCE_PERMIT,
    /**
     * Voter ID
     */
    VOTER_ID,
    /**
     * Work permit
     */
    WORK_PERMIT,
    /**
     * iKad
     */
    iKAD,
    /**
     * Military ID
     */
    MILITARY_ID,
    /**
     * MyKAS
     */
    MyKAS,
    /**
     * Social security card
     */
    SOCIAL_SECURITY_CARD,
    /**
     * Health insurance card
     */
    HEALTH_INSURANCE_CARD,
    /**
     * Passport
     */
    PASSPORT,
    /**
     * S-Pass
     */
    S_PASS,
    /**
     * Address card
     */
    ADDRESS_CARD,
    /**
     * Alien ID
     */
    ALIEN_ID,
    /**
     * Alien passport
     */
    ALIEN_PASSPORT,
    /**
     * Green card
     */
    GREEN_CARD,
    /**
     * Minor's ID
     */
    MINORS_ID,
    /**
     * Postal ID
     */
    POSTAL_ID,
    /**
     * Professional Driver's License
     */
    PROFESSIONAL_DL,
    /**
     * Tax ID
     */
    TAX_ID,
    /**
     * Weapon permit
     */
    WEAPON_PERMIT,
    /**
     * Visa
     */
    VISA,
    /**
     * Border Crossing Card
     */
    BORDER_CROSSING_CARD,
    /**
     * Driver Card
     */
    DRIVER_CARD,
    /**
     * Global Entry Card
     */
    GLOBAL_ENTRY_CARD,
    /**
     * MyPolis
     */
    MyPolis,
    /**
     * NEXUS Card
     */
    NEXUS_CARD,
    /**
     * Passport Card
     */
    PASSPORT_CARD,
    /**
     * Proof of age card
     */
    PROOF_OF_AGE_CARD,
    /**
     * Refugee ID
     */
    REFUGEE_ID,
    /**
     * Tribal ID
     */
    TRIBAL_ID,
    /**
     * Veteran ID
     */
    VETERAN_ID,
    /**
     * Citizenship Certificate
     */
    CITIZENSHIP_CERTIFICATE,
    /**
     * My Number Card
     */
    MY_NUMBER_CARD,
    /**
     * Consular Passport
     */
    CONSULAR_PASSPORT,
    /**
     * Minors Passport
     */
    MINORS_PASSPORT,
    /**
     * Minors Public Services Card
     */
    MINORS_PUBLIC_SERVICES_CARD,
    /**
     * Driving Privilege Card
     */
    DRIVING_PRIVILEGE_CARD,
    /**
     * Asylum Request
     */
    ASYLUM_REQUEST,
    /**
     * Driver Qualification Card
     */
    DRIVER_QUALIFICATION_CARD,
    /**
     * Provisional Driver's License
     */
    PROVISIONAL_DL,
    /**
     * Refugee Passport
     */
    REFUGEE_PASSPORT,
    /**
     * Special ID
     */
    SPECIAL_ID,
    /**
     * Uniformed Services ID
     */
    UNIFORMED_SERVICES_ID,
}
