package com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo;

/**
 * Region that issued the document.
 */
public enum Region {
    /**
     * Region is not set.
     */
    NONE,
    /**
     * The state of Alabama in the United States of America.
     */
    ALABAMA,
    /**
     * The state of Alaska in the United States of America.
     */
    ALASKA,
    /**
     * The Canadian province of Alberta.
     */
    ALBERTA,
    /**
     * The state of Arizona in the United States of America.
     */
    ARIZONA,
    /**
     * The state of Arkansas in the United States of America.
     */
    ARKANSAS,
    /**
     * The Australian Capital Territory.
     */
    AUSTRALIAN_CAPITAL_TERRITORY,
    /**
     * The Canadian province of British Columbia.
     */
    BRITISH_COLUMBIA,
    /**
     * The state of California in the United States of America.
     */
    CALIFORNIA,
    /**
     * The state of Colorado in the United States of America.
     */
    COLORADO,
    /**
     * The state of Connecticut in the United States of America.
     */
    CONNECTICUT,
    /**
     * The state of Delaware in the United States of America.
     */
    DELAWARE,
    /**
     * The District of Columbia in the United States of America.
     */
    DISTRICT_OF_COLUMBIA,
    /**
     * The state of Florida in the United States of America.
     */
    FLORIDA,
    /**
     * The state of Georgia in the United States of America.
     */
    GEORGIA,
    /**
     * The state of Hawaii in the United States of America.
     */
    HAWAII,
    /**
     * The state of Idaho in the United States of America.
     */
    IDAHO,
    /**
     * The state of Illinois in the United States of America.
     */
    ILLINOIS,
    /**
     * The state of Indiana in the United States of America.
     */
    INDIANA,
    /**
     * The state of Iowa in the United States of America.
     */
    IOWA,
    /**
     * The state of Kansas in the United States of America.
     */
    KANSAS,
    /**
     * The state of Kentucky in the United States of America.
     */
    KENTUCKY,
    /**
     * The state of Louisiana in the United States of America.
     */
    LOUISIANA,
    /**
     * The state of Maine in the United States of America.
     */
    MAINE,
    /**
     * The Canadian province of Manitoba.
     */
    MANITOBA,
    /**
     * The state of Maryland in the United States of America.
     */
    MARYLAND,
    /**
     * The state of Massachusetts in the United States of America.
     */
    MASSACHUSETTS,
    /**
     * The state of Michigan in the United States of America.
     */
    MICHIGAN,
    /**
     * The state of Minnesota in the United States of America.
     */
    MINNESOTA,
    /**
     * The state of Mississippi in the United States of America.
     */
    MISSISSIPPI,
    /**
     * The state of Missouri in the United States of America.
     */
    MISSOURI,
    /**
     * The state of Montana in the United States of America.
     */
    MONTANA,
    /**
     * The state of Nebraska in the United States of America.
     */
    NEBRASKA,
    /**
     * The state of Nevada in the United States of America.
     */
    NEVADA,
    /**
     * The Canadian province of New Brunswick.
     */
    NEW_BRUNSWICK,
    /**
     * The state of New Hampshire in the United States of America.
     */
    NEW_HAMPSHIRE,
    /**
     * The state of New Jersey in the United States of America.
     */
    NEW_JERSEY,
    /**
     * The state of New Mexico in the United States of America.
     */
    NEW_MEXICO,
    /**
     * The Australian state of New South Wales.
     */
    NEW_SOUTH_WALES,
    /**
     * The state of New York in the United States of America.
     */
    NEW_YORK,
    /**
     * The Australian state of Northern Territory.
     */
    NORTHERN_TERRITORY,
    /**
     * The state of North Carolina in the United States of America.
     */
    NORTH_CAROLINA,
    /**
     * The state of North Dakota in the United States of America.
     */
    NORTH_DAKOTA,
    /**
     * The Canadian province of Nova Scotia.
     */
    NOVA_SCOTIA,
    /**
     * The state of Ohio in the United States of America.
     */
    OHIO,
    /**
     * The state of Oklahoma in the United States of America.
     */
    OKLAHOMA,
    /**
     * The Canadian province of Ontario.
     */
    ONTARIO,
    /**
     * The state of Oregon in the United States of America.
     */
    OREGON,
    /**
     * The state of Pennsylvania in the United States of America.
     */
    PENNSYLVANIA,
    /**
     * The Canadian province of Quebec.
     */
    QUEBEC,
    /**
     * The Australian state of Queensland.
     */
    QUEENSLAND,
    /**
     * The state of Rhode Island in the United States of America.
     */
    RHODE_ISLAND,
    /**
     * The Canadian province of Saskatchewan.
     */
    SASKATCHEWAN,
    /**
     * The Australian state of South Australia.
     */
    SOUTH_AUSTRALIA,
    /**
     * The state of South Carolina in the United States of America.
     */
    SOUTH_CAROLINA,
    /**
     * The state of South Dakota in the United States of America.
     */
    SOUTH_DAKOTA,
    /**
     * The Australian state of Tasmania.
     */
    TASMANIA,
    /**
     * The state of Tennessee in the United States of America.
     */
    TENNESSEE,
    /**
     * The state of Texas in the United States of America.
     */
    TEXAS,
    /**
     * The state of Utah in the United States of America.
     */
    UTAH,
    /**
     * The state of Vermont in the United States of America.
     */
    VERMONT,
    /**
     * The Australian state of Victoria.
     */
    VICTORIA,
    /**
     * The state of Virginia in the United States of America.
     */
    VIRGINIA,
    /**
     * The state of Washington in the United States of America.
     */
    WASHINGTON,
    /**
     * The Australian state of Western Australia.
     */
    WESTERN_AUSTRALIA,
    /**
     * The state of West Virginia in the United States of America.
     */
    WEST_VIRGINIA,
    /**
     * The state of Wisconsin in the United States of America.
     */
    WISCONSIN,
    /**
     * The state of Wyoming in the United States of America.
     */
    WYOMING,
    /**
     * The Canadian territory of Yukon.
     */
    YUKON,
    /**
     * Mexico City
     */
    CIUDAD_DE_MEXICO,
    /**
     * Jalisco
     */
    JALISCO,
    /**
     * Canadian province of Newfoundland and Labrador
     */
    NEWFOUNDLAND_AND_LABRADOR,
    /**
     * Nuevo León
     */
    NUEVO_LEON,
    /**
     * Baja California
     */
    BAJA_CALIFORNIA,
    /**
     * Chihuahua
     */
    CHIHUAHUA,
    /**
     * Guanajuato
     */
    GUANAJUATO,
    /**
     * Guerrero
     */
    GUERRERO,
    /**
     * Mexico
     */
    MEXICO,
    /**
     * Michoacán
     */
    MICHOACAN,
    /**
     * New York City
     */
    NEW_YORK_CITY,
    /**
     * Tamaulipas
     */
    TAMAULIPAS,
    /**
     * Veracruz
     */
    VERACRUZ,
    /**
     * Chiapas
     */
    CHIAPAS,
    /**
     * Coahuila
     */
    COAHUILA,
    /**
     * Durango
     */
    DURANGO,
    /**
     * Guerrero Cocula
     */
    GUERRERO_COCULA,
    /**
     * Guerrero Juchitán
     */
    GUERRERO_JUCHITAN,
    /**
     * Guerrero Tepecoacuilco
     */
    GUERRERO_TEPECOACUILCO,
    /**
     * Guerrero Tlacoapa
     */
    GUERRERO_TLACOAPA,
    /**
     * Indian state of Gujarat
     */
    GUJARAT,
    /**
     * Hidalgo
     */
    HIDALGO,
    /**
     * Indian state of Karnataka
     */
    KARNATAKA,
    /**
     * Indian state of Kerala
     */
    KERALA,
    /**
     * Pakistani province of Khyber Pakhtunkhwa
     */
    KHYBER_PAKHTUNKHWA,
    /**
     * Indian state of Madhya Pradesh
     */
    MADHYA_PRADESH,
    /**
     * Indian state of Maharashtra
     */
    MAHARASHTRA,
    /**
     * Morelos
     */
    MORELOS,
    /**
     * Nayarit
     */
    NAYARIT,
    /**
     * Oaxaca
     */
    OAXACA,
    /**
     * Puebla
     */
    PUEBLA,
    /**
     * Pakistani province of Punjab
     */
    PUNJAB,
    /**
     * Querétaro
     */
    QUERETARO,
    /**
     * San Luis Potosí
     */
    SAN_LUIS_POTOSI,
    /**
     * Sinaloa
     */
    SINALOA,
    /**
     * Sonora
     */
    SONORA,
    /**
     * Tabasco
     */
    TABASCO,
    /**
     * Indian state of Tamil Nadu
     */
    TAMIL_NADU,
    /**
     * Yucatán
     */
    YUCATAN,
    /**
     * Zacatecas
     */
    ZACATECAS,
    /**
     * Aguascalientes
     */
    AGUASCALIENTES,
    /**
     * Baja California Sur
     */
    BAJA_CALIFORNIA_SUR,
    /**
     * Campeche
     */
    CAMPECHE,
    /**
     * Colima
     */
    COLIMA,
    /**
     * Quintana Roo Benito Juarez
     */
    QUINTANA_ROO_BENITO_JUAREZ,
    /**
     * Quintana Roo
     */
    QUINTANA_ROO,
    /**
     * Quintana Roo Solidaridad
     */
    QUINTANA_ROO_SOLIDARIDAD,
    /**
     * Tlaxcala
     */
    TLAXCALA,
    /**
     * Quintana Roo Cozumel
     */
    QUINTANA_ROO_COZUMEL,
    /**
     * São Paulo
     */
    SAO_PAOLO,
    /**
     * Rio de Janeiro
     */
    RIO_DE_JANEIRO,
    /**
     * Rio Grande do Sul
     */
    RIO_GRANDE_DO_SUL,
    /**
     * Northwest Territories
     */
    NORTHWEST_TERRITORIES,
    /**
     * Nunavut
     */
    NUNAVUT,
    /**
     * Prince Edward Island
     */
    PRINCE_EDWARD_ISLAND
}
