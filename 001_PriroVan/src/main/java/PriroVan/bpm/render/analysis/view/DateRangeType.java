/*
 * Names preset date ranges, each as a pair of an offset unit and a count; parseType finds the
 * preset that matches such a pair.
 */
package PriroVan.bpm.render.analysis.view;

public enum DateRangeType {
	FixR_1D(DateOffsetType.Days, 0),
	FixR_5D(DateOffsetType.Days, 4),
	FixR_1M(DateOffsetType.Months, 1),
	FixR_3M(DateOffsetType.Months, 3),
	FixR_6M(DateOffsetType.Months, 6),
	FixR_1Y(DateOffsetType.Years, 1),
	FixR_YTD(DateOffsetType.RoundedYears, 0),
	FixR_Max(DateOffsetType.All, 0);

	private DateOffsetType dateOffsetType;
	private int offsetCount;

	private DateRangeType(DateOffsetType type, int count) {
		dateOffsetType = type;
		offsetCount = count;
	}

	public DateOffsetType getDateOffsetType() {
		return dateOffsetType;
	}

	public int getOffsetCount() {
		return offsetCount;
	}



	/**
	 * Months with 3 reaches the Months case and returns FixR_3M. A unit that has a case but an
	 * unlisted count returns null, for example Months with 2. A unit with no case, such as Weeks
	 * or None, throws a RuntimeException, and a null type fails in the switch with a
	 * NullPointerException.
	 */
	public static DateRangeType parseType(DateOffsetType type, int offsetCount) {
		DateRangeType dateRangeType = null;
		switch (type) {
		case Days:
			if (offsetCount == 0)
				dateRangeType = FixR_1D;
			else if (offsetCount == 4)
				dateRangeType = FixR_5D;
			break;
		case Months:
			if (offsetCount == 1)
				dateRangeType = FixR_1M;
			else if (offsetCount == 3)
				dateRangeType = FixR_3M;
			else if (offsetCount == 6)
				dateRangeType = FixR_6M;
			break;
		case Years:
			if (offsetCount == 1)
				dateRangeType = FixR_1Y;
			break;
		case RoundedYears:
			if (offsetCount == 0)
				dateRangeType = FixR_YTD;
			break;
		case All:
			if (offsetCount == 0)
				dateRangeType = FixR_Max;
			break;
		default:
			throw new RuntimeException("Invalid DateOffsetType:"+type);
		}

		return dateRangeType;
	}
}
