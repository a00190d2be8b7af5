/*
 * Lists the units a date offset can be counted in, each tied to a numeric id from 1 to 11 that
 * parseType turns back into the constant.
 */
package PriroVan.bpm.render.analysis.view;

public enum DateOffsetType {
	Days(1),
	Weeks(2),
	Months(3),
	Quarters(4),
	Years(5),
	RoundedWeeks(6),
	RoundedMonths(7),
	RoundedQuarters(8),
	RoundedYears(9),
	All(10),
	None(11);

	private Integer id;

	private DateOffsetType(Integer id) {
		this.id = id;
	}

	/**
	 * Ids outside 1 to 11, such as 0 or 12, throw a RuntimeException instead of returning null.
	 */
	public static DateOffsetType parseType(int idDateOffset){
		switch (idDateOffset) {
		case 1:
			return Days;
		case 2:
			return Weeks;
		case 3:
			return Months;
		case 4:
			return Quarters;
		case 5:
			return Years;
		case 6:
			return RoundedWeeks;
		case 7:
			return RoundedMonths;
		case 8:
			return RoundedQuarters;
		case 9:
			return RoundedYears;
		case 10:
			return All;
		case 11:
			return None;
		}

		throw new RuntimeException("Invalid DateOffset Id:"+idDateOffset);
	}


	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}
}
