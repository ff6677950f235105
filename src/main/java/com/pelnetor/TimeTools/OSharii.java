package com.pelnetor.TimeTools;

/**
 * Prayer times of a day from the sun's declination and equation of time. Method 4 is the Tehran
 * method (Institute of Geophysics, University of Tehran).
 */
public class OSharii {

	private static final double FAJR_ANGLE = 17.7;
	private static final double MAGHRIB_ANGLE = 4.5;
	private static final double ISHA_ANGLE = 14;
	private static final double RISE_SET_ANGLE = 0.833;

	private double lat;
	private double jDate;

	/**
	 * Returns {Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha, Midnight}, each "HH:MM" in the
	 * given time zone; month runs 1-12 and the time zone is in hours.
	 */
	public String[] doit(int year, int month, int day, double timeZone, double lng, double lat, int method) {
		this.lat = lat;
		// Moves the day by the longitude as a fraction of a day: 51.40° east is 51.40 / 360 ≈
		// 0.143 day earlier.
		jDate = julianDay(year, month, day) - lng / (15 * 24.0);

		// first guesses in hours, refined once with the sun's position at those times
		double[] t = { 5, 6, 12, 13, 18, 18, 18 };
		// Each pass turns the current hour values into day fractions, so the second pass starts
		// from the first pass's results.
		for (int pass = 0; pass < 2; pass++) {
			// sunPosition takes day fractions, while the results below come back in hours.
			for (int i = 0; i < t.length; i++) t[i] /= 24;
			t = new double[] {
					sunAngleTime(FAJR_ANGLE, t[0], true),
					sunAngleTime(RISE_SET_ANGLE, t[1], true),
					midDay(t[2]),
					asrTime(t[3]),
					sunAngleTime(RISE_SET_ANGLE, t[4], false),
					sunAngleTime(MAGHRIB_ANGLE, t[5], false),
					sunAngleTime(ISHA_ANGLE, t[6], false) };
		}
		String[] times = new String[8];
		// The results are local solar times; timeZone - lng / 15 moves them to clock time. For
		// Tehran, 3.5 - 51.40 / 15 ≈ 0.073 h, about 4 minutes.
		for (int i = 0; i < t.length; i++) times[i] = hhmm(t[i] + timeZone - lng / 15);
		// midnight: halfway from sunset to the next day's Fajr
		times[7] = hhmm(t[4] + (t[0] + 24 - t[4]) / 2 + timeZone - lng / 15);
		return times;
	}

	private static double julianDay(int year, int month, int day) {
		// January and February count as months 13 and 14 of the year before, so the leap day falls
		// at the end of the counted year.
		if (month <= 2) {
			year -= 1;
			month += 12;
		}
		double a = Math.floor(year / 100.0);
		// b is the Gregorian correction, so the formula holds for Gregorian dates only.
		double b = 2 - a + Math.floor(a / 4);
		// The -1524.5 makes days start at midnight: 2000-01-01 gives 2451544.5.
		return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
	}

	/** {declination in degrees, equation of time in hours} at the Julian day jd. */
	private static double[] sunPosition(double jd) {
		// d counts days from J2000.0, noon of 2000-01-01.
		double d = jd - 2451545.0;
		double g = fix(357.529 + 0.98560028 * d, 360);
		double q = fix(280.459 + 0.98564736 * d, 360);
		double l = fix(q + 1.915 * dsin(g) + 0.020 * dsin(2 * g), 360);
		double e = 23.439 - 0.00000036 * d;
		// Right ascension in hours; atan2 keeps the quadrant of l.
		double ra = Math.toDegrees(Math.atan2(dcos(e) * dsin(l), dcos(l))) / 15;
		// fix brings ra into 0-24 before the subtraction.
		double eqt = q / 15 - fix(ra, 24);
		double decl = Math.toDegrees(Math.asin(dsin(e) * dsin(l)));
		return new double[] { decl, eqt };
	}

	private double midDay(double dayFraction) {
		return fix(12 - sunPosition(jDate + dayFraction)[1], 24);
	}

	/** The time at which the sun stands angle degrees below the horizon, before or after noon. */
	private double sunAngleTime(double angle, double dayFraction, boolean beforeNoon) {
		double decl = sunPosition(jDate + dayFraction)[0];
		// Where the sun never reaches this angle, the acos argument leaves -1..1 and acos gives
		// NaN; hhmm then shows "00:00".
		double t = Math.toDegrees(Math.acos((-dsin(angle) - dsin(decl) * dsin(lat))
				/ (dcos(decl) * dcos(lat)))) / 15;
		return midDay(dayFraction) + (beforeNoon ? -t : t);
	}

	/** Asr: a shadow as long as its object plus its noon shadow. */
	private double asrTime(double dayFraction) {
		double decl = sunPosition(jDate + dayFraction)[0];
		// Shadow factor 1 gives altitude atan(1 / (1 + tan|lat - decl|)); it is negated because
		// sunAngleTime takes an angle below the horizon.
		double angle = -Math.toDegrees(Math.atan(1 / (1 + Math.tan(Math.toRadians(Math.abs(lat - decl))))));
		return sunAngleTime(angle, dayFraction, false);
	}

	private static String hhmm(double hours) {
		// Adding half a minute makes the floor round to the nearest minute: 11.995 h shows
		// "12:00".
		int minutes = (int) Math.floor(fix(hours + 0.5 / 60, 24) * 60);
		return String.format("%02d:%02d", minutes / 60, minutes % 60);
	}

	private static double fix(double a, double range) {
		// Wraps into [0, range), negatives included: fix(-1, 24) is 23.
		return a - range * Math.floor(a / range);
	}

	private static double dsin(double d) {
		return Math.sin(Math.toRadians(d));
	}

	private static double dcos(double d) {
		return Math.cos(Math.toRadians(d));
	}
}
