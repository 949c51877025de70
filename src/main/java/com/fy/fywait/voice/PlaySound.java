/*
 * Spells a money amount in uppercase Chinese numerals with yuan, jiao and fen. capitalValueOf
 * rounds the amount to whole cents and splits them into the three units. integerOf cuts the yuan
 * into four-digit groups joined by 万, and sectionOf reads one group digit by digit.
 */
package com.fy.fywait.voice;

/**
 * 金额转中文大写（只用VoiceUtils有音频的字：零-玖、拾佰仟万、元角分整），例：12.35 -> 壹拾贰元叁角伍分
 */
public class PlaySound {
	private static final char[] DIGITS = {'零', '壹', '贰', '叁', '肆', '伍', '陆', '柒', '捌', '玖'};
	private static final char[] UNITS = {0, '拾', '佰', '仟'};

	/**
	 * 按分四舍五入；负号没有对应音频，按绝对值读
	 */
	public static String capitalValueOf(double money) {
		long cents = Math.round(Math.abs(money) * 100);
		long yuan = cents / 100;
		int jiao = (int) (cents / 10 % 10);
		int fen = (int) (cents % 10);
		StringBuilder sb = new StringBuilder();
		if (yuan > 0) {
			sb.append(integerOf(yuan)).append('元');
		}
		if (jiao == 0 && fen == 0) {
			return sb.length() == 0 ? "零元整" : sb.append('整').toString();
		}
		if (jiao > 0) {
			sb.append(DIGITS[jiao]).append('角');
		} else if (yuan > 0) {
			// A zero jiao that sits between yuan and fen is read as 零, so 100.05 becomes 壹佰元零伍分.
			sb.append('零');
		}
		if (fen > 0) {
			sb.append(DIGITS[fen]).append('分');
		}
		return sb.toString();
	}

	/**
	 * 正整数：低4位一节，其余部分递归读后加"万"（没有"亿"的音频，亿读作万万）
	 */
	private static String integerOf(long n) {
		if (n < 10000) {
			return sectionOf((int) n);
		}
		int low = (int) (n % 10000);
		String high = integerOf(n / 10000) + '万';
		if (low == 0) {
			return high;
		}
		// A low group below 1000 leaves a gap of zeros after 万, so 10005 becomes 壹万零伍.
		return high + (low < 1000 ? "零" : "") + sectionOf(low);
	}

	/**
	 * 1-9999：中间的连续0读一个"零"，末尾的0不读
	 */
	private static String sectionOf(int n) {
		StringBuilder sb = new StringBuilder();
		boolean zero = false;
		for (int i = 3, pow = 1000; i >= 0; i--, pow /= 10) {
			int d = n / pow % 10;
			if (d == 0) {
				// Zeros before the first digit leave the flag false, so 100 starts at 壹佰. Zeros
				// after a digit set the flag, and the next non-zero digit first emits one 零: 1005
				// becomes 壹仟零伍.
				zero = sb.length() > 0;
				continue;
			}
			if (zero) {
				sb.append('零');
				zero = false;
			}
			sb.append(DIGITS[d]);
			if (i > 0) {
				sb.append(UNITS[i]);
			}
		}
		return sb.toString();
	}
}
