/*
 * Holds a long list of int constants in an abstract class that cannot be created with new, so the
 * values are reached only through static field access. Each value is a compile-time literal, so
 * javac copies it into any class that reads it. Changing one here leaves already compiled readers
 * with the old number until they are rebuilt. Declaration order does not follow numeric order, so
 * code must look values up by field name, not by position.
 */
package res.ids;

public abstract class ViewIds {

	/**
	 * Every literal here is below Integer.MAX_VALUE, 2147483647, so each fits an int without
	 * overflow. The largest is 2131363631, in the last field.
	 */
	public static final int id7f0a0269 = 2131362409;

	/**
	 * From here the values mostly climb in steps of one, for example 2131362451, 2131362452,
	 * 2131362453. Some steps are larger, such as 2131362453 to 2131362505.
	 */
	public static final int id7f0a0293 = 2131362451;

	public static final int id7f0a0294 = 2131362452;

	public static final int id7f0a0295 = 2131362453;

	public static final int id7f0a02c9 = 2131362505;

	public static final int id7f0a0362 = 2131362658;

	public static final int id7f0a03a2 = 2131362722;

	public static final int id7f0a03a3 = 2131362723;

	public static final int id7f0a03a4 = 2131362724;

	public static final int id7f0a0464 = 2131362916;

	public static final int id7f0a0465 = 2131362917;

	public static final int id7f0a0466 = 2131362918;

	public static final int id7f0a0467 = 2131362919;

	public static final int id7f0a0468 = 2131362920;

	public static final int id7f0a0469 = 2131362921;

	public static final int id7f0a046a = 2131362922;

	public static final int id7f0a046b = 2131362923;

	public static final int id7f0a046c = 2131362924;

	public static final int id7f0a046d = 2131362925;

	public static final int id7f0a046e = 2131362926;

	public static final int id7f0a046f = 2131362927;

	/**
	 * A step of two, from 2131362927 to 2131362929, breaks the run of consecutive values here.
	 */
	public static final int id7f0a0471 = 2131362929;

	public static final int id7f0a0472 = 2131362930;

	public static final int id7f0a0473 = 2131362931;

	public static final int id7f0a0474 = 2131362932;

	public static final int id7f0a0475 = 2131362933;

	/**
	 * The sequence restarts lower here: 2131361873 follows 2131362933, so values above this line
	 * are not all smaller than those below it.
	 */
	public static final int id7f0a0051 = 2131361873;

	public static final int id7f0a0052 = 2131361874;

	public static final int id7f0a0053 = 2131361875;

	public static final int id7f0a0054 = 2131361876;

	public static final int id7f0a0055 = 2131361877;

	public static final int id7f0a0056 = 2131361878;

	public static final int id7f0a0057 = 2131361879;

	public static final int id7f0a0058 = 2131361880;

	public static final int id7f0a0059 = 2131361881;

	public static final int id7f0a005a = 2131361882;

	public static final int id7f0a005b = 2131361883;

	public static final int id7f0a005c = 2131361884;

	public static final int id7f0a005d = 2131361885;

	public static final int id7f0a005e = 2131361886;

	public static final int id7f0a005f = 2131361887;

	public static final int id7f0a008a = 2131361930;

	public static final int id7f0a008b = 2131361931;

	public static final int id7f0a008d = 2131361933;

	public static final int id7f0a0091 = 2131361937;

	public static final int id7f0a0092 = 2131361938;

	public static final int id7f0a0093 = 2131361939;

	public static final int id7f0a0174 = 2131362164;

	public static final int id7f0a01e8 = 2131362280;

	public static final int id7f0a01e9 = 2131362281;

	/**
	 * This field, 2131362406, comes after 2131362281, while 2131362409 sits at the top of the
	 * class, so numerically close values can be far apart in the listing.
	 */
	public static final int id7f0a0266 = 2131362406;

	public static final int id7f0a0268 = 2131362408;

	/**
	 * Another ascending run goes from 2131362964 to 2131362986, with one step of two from
	 * 2131362982 to 2131362984.
	 */
	public static final int id7f0a0494 = 2131362964;

	public static final int id7f0a0495 = 2131362965;

	public static final int id7f0a0496 = 2131362966;

	public static final int id7f0a0497 = 2131362967;

	public static final int id7f0a0498 = 2131362968;

	public static final int id7f0a0499 = 2131362969;

	public static final int id7f0a049a = 2131362970;

	public static final int id7f0a049b = 2131362971;

	public static final int id7f0a049c = 2131362972;

	public static final int id7f0a049d = 2131362973;

	public static final int id7f0a049e = 2131362974;

	public static final int id7f0a049f = 2131362975;

	public static final int id7f0a04a0 = 2131362976;

	public static final int id7f0a04a1 = 2131362977;

	public static final int id7f0a04a2 = 2131362978;

	public static final int id7f0a04a3 = 2131362979;

	public static final int id7f0a04a4 = 2131362980;

	public static final int id7f0a04a5 = 2131362981;

	public static final int id7f0a04a6 = 2131362982;

	public static final int id7f0a04a8 = 2131362984;

	public static final int id7f0a04a9 = 2131362985;

	public static final int id7f0a04aa = 2131362986;

	public static final int id7f0a051b = 2131363099;

	public static final int id7f0a0583 = 2131363203;

	public static final int id7f0a0586 = 2131363206;

	public static final int id7f0a0587 = 2131363207;

	/**
	 * The values restart below the preceding 2131363207 and rise by one or two, for example
	 * 2131362946 then 2131362948.
	 */
	public static final int id7f0a0482 = 2131362946;

	public static final int id7f0a0484 = 2131362948;

	public static final int id7f0a0485 = 2131362949;

	public static final int id7f0a0486 = 2131362950;

	public static final int id7f0a0488 = 2131362952;

	public static final int id7f0a0489 = 2131362953;

	public static final int id7f0a048a = 2131362954;

	public static final int id7f0a048c = 2131362956;

	public static final int id7f0a048d = 2131362957;

	public static final int id7f0a048e = 2131362958;

	public static final int id7f0a048f = 2131362959;

	public static final int id7f0a0490 = 2131362960;

	public static final int id7f0a0491 = 2131362961;

	public static final int id7f0a0493 = 2131362963;

	/**
	 * Below this point two runs interleave. One rises from 2131362934 in ones; the other starts at
	 * 2131363286, jumps to 2131363538 and keeps climbing. Neighbouring fields therefore differ
	 * widely in value.
	 */
	public static final int id7f0a0476 = 2131362934;

	public static final int id7f0a0477 = 2131362935;

	public static final int id7f0a05d6 = 2131363286;

	public static final int id7f0a06d2 = 2131363538;

	public static final int id7f0a0478 = 2131362936;

	public static final int id7f0a06d3 = 2131363539;

	public static final int id7f0a0479 = 2131362937;

	public static final int id7f0a06f5 = 2131363573;

	public static final int id7f0a047a = 2131362938;

	public static final int id7f0a06f6 = 2131363574;

	public static final int id7f0a047b = 2131362939;

	public static final int id7f0a06f7 = 2131363575;

	public static final int id7f0a047c = 2131362940;

	public static final int id7f0a06f8 = 2131363576;

	public static final int id7f0a047d = 2131362941;

	public static final int id7f0a06f9 = 2131363577;

	public static final int id7f0a047e = 2131362942;

	public static final int id7f0a06fa = 2131363578;

	public static final int id7f0a047f = 2131362943;

	public static final int id7f0a0729 = 2131363625;

	public static final int id7f0a0480 = 2131362944;

	public static final int id7f0a072a = 2131363626;

	public static final int id7f0a0481 = 2131362945;

	public static final int id7f0a072b = 2131363627;

	/**
	 * The last four fields leave the interleaving and run from 2131363628 to 2131363631 in steps
	 * of one.
	 */
	public static final int id7f0a072c = 2131363628;

	public static final int id7f0a072d = 2131363629;

	public static final int id7f0a072e = 2131363630;

	public static final int id7f0a072f = 2131363631;
}
