/*
 * Converts a value to one Number subtype chosen at construction, with Number used when none or
 * null is given. convertInternal hands each value to convertNumber, which branches on the target
 * class: Number inputs are narrowed or widened with the matching xxxValue call, and other inputs
 * become trimmed text through convertToStr and are parsed. BigDecimal and BigInteger targets go
 * through toBigDecimal and toBigInteger.
 */
package unnamed;

import cn.hutool.core.convert.AbstractConverter;
import cn.hutool.core.convert.ConvertException;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 数字类型转换器，支持：<br>
 * Byte, Short, Integer, AtomicInteger, Long, AtomicLong, Float, Double, BigDecimal, BigInteger, Number
 */
public class NumberConverter extends AbstractConverter {

	//用于转换的目标类
	private Class<? extends Number> targetType;

	@Override
	protected Object convertInternal(Object value) {

		return convertNumber(value);
	}

	public NumberConverter(){
		this.targetType = Number.class;
	}

	/**
	 * A null argument falls back to Number.class, so targetType is never null after either
	 * constructor.
	 */
	public NumberConverter(Class<? extends Number> targetType){
		if (targetType == null) {
			targetType = Number.class;
		}
		this.targetType = targetType;
	}

	/**
	 * 转换为数字对象
	 *
	 * @param value 被转换的值
	 * @return 转换后的数字
	 */
	protected Number convertNumber(Object value) {
		// Classes are compared with ==, so only the exact listed classes match; any other Number
		// subclass reaches the final throw.
		final Class<? extends Number> targetType = this.targetType;

		if (Byte.class == targetType) {
			if (value instanceof Number) {
				// Narrowing keeps only the low bits with no range check: an Integer 300 becomes
				// byte 44 (300 - 256).
				return ((Number) value).byteValue();
			}
			final String valueStr = convertToStr(value);
			// When do__3 holds for the trimmed text the result is null; otherwise valueOf parses
			// strictly and throws NumberFormatException for text such as "300" or "1.5". The later
			// primitive branches follow this same pattern.
			return cn.hutool.core.util.super_.do__3(valueStr) ? null : Byte.valueOf(valueStr);
		}
		if (Short.class == targetType) {
			if (value instanceof Number) {
				return ((Number) value).shortValue();
			}
			final String valueStr = convertToStr(value);
			return cn.hutool.core.util.super_.do__3(valueStr) ? null : Short.valueOf(valueStr);
		}
		if (Integer.class == targetType) {
			if (value instanceof Number) {
				return ((Number) value).intValue();
			}
			final String valueStr = convertToStr(value);
			return cn.hutool.core.util.super_.do__3(valueStr) ? null : Integer.valueOf(valueStr);
		}
		if (AtomicInteger.class == targetType) {
			if (value instanceof Number) {
				// Number inputs are cut to int first, so a Long 5000000000 wraps to 705032704
				// (5000000000 - 4294967296).
				return new AtomicInteger(((Number) value).intValue());
			}
			final String valueStr = convertToStr(value);
			if (cn.hutool.core.util.super_.do__3(valueStr)) {
				return null;
			}
			return new AtomicInteger(Integer.parseInt(valueStr));
		}
		if (Long.class == targetType) {
			if (value instanceof Number) {
				return ((Number) value).longValue();
			}
			final String valueStr = convertToStr(value);
			return cn.hutool.core.util.super_.do__3(valueStr) ? null : Long.valueOf(valueStr);
		}
		if (AtomicLong.class == targetType) {
			if (value instanceof Number) {
				return new AtomicLong(((Number) value).longValue());
			}
			final String valueStr = convertToStr(value);
			if (cn.hutool.core.util.super_.do__3(valueStr)) {
				return null;
			}
			return new AtomicLong(Long.parseLong(valueStr));
		}
		if (Float.class == targetType) {
			if (value instanceof Number) {
				return ((Number) value).floatValue();
			}
			final String valueStr = convertToStr(value);
			return cn.hutool.core.util.super_.do__3(valueStr) ? null : Float.valueOf(valueStr);
		}
		if (Double.class == targetType) {
			if (value instanceof Number) {
				return ((Number) value).doubleValue();
			}
			final String valueStr = convertToStr(value);
			return cn.hutool.core.util.super_.do__3(valueStr) ? null : Double.valueOf(valueStr);
		}
		if (BigDecimal.class == targetType) {
			return toBigDecimal(value);
		}
		if (BigInteger.class == targetType) {
			return toBigInteger(value);
		}
		if (Number.class == targetType) {
			if (value instanceof Number) {
				return (Number) value;
			}

			final String valueStr = convertToStr(value);
			if (cn.hutool.core.util.super_.do__3(valueStr)) {
				return null;
			}

			try {
				// The default locale's NumberFormat returns a Long or a Double and stops at the
				// first unusable character, so "12abc" gives 12; only text with no leading number
				// throws ParseException.
				return NumberFormat.getInstance().parse(valueStr);
			} catch (ParseException e) {
				throw new ConvertException(e);
			}
		}

		// Reached only for a targetType that none of the branches above names.
		throw new UnsupportedOperationException(cn.hutool.core.util.super_.do__24("Unsupport Number type: {}", this.targetType.getName()));
	}

	/**
	 * 转换为{@link BigDecimal}
	 *
	 * @param value 值
	 * @return {@link BigDecimal}
	 */
	private BigDecimal toBigDecimal(Object value) {
		// Long, Integer and BigInteger convert exactly without text; anything else, a Double
		// included, is parsed from its string form, and non-numeric text makes the constructor
		// throw NumberFormatException.
		if(value instanceof Long){
			return new BigDecimal((Long)value);
		} else if(value instanceof Integer){
			return new BigDecimal((Integer)value);
		} else if(value instanceof BigInteger){
			return new BigDecimal((BigInteger)value);
		}
		final String valueStr = convertToStr(value);
		if (cn.hutool.core.util.super_.do__3(valueStr)) {
			return null;
		}

		return new BigDecimal(valueStr);
	}

	/**
	 * 转换为{@link BigInteger}
	 *
	 * @return {@link BigInteger}
	 */
	private BigInteger toBigInteger(Object value) {
		// Only Long skips the text path; an Integer goes through its string form, and text like
		// "1.5" makes the constructor throw NumberFormatException.
		if(value instanceof Long){
			return BigInteger.valueOf((Long)value);
		}
		final String valueStr = convertToStr(value);
		if (cn.hutool.core.util.super_.do__3(valueStr)) {
			return null;
		}

		return new BigInteger(valueStr);
	}

	@Override
	protected String convertToStr(Object value) {
		// Trimming lets input such as " 42 " parse in every branch; a null string stays null.
		String valueStr = super.convertToStr(value);
		return valueStr == null ? null : valueStr.trim();
	}

	@Override
	public Class<Number> getTargetType() {
		return (Class<Number>) this.targetType;
	}

}
