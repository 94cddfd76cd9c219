package com.quaravia.extras.util;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.ConvertUtilsBean;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.beanutils.converters.DateConverter;

public class BeanUtil {
	static BeanUtilsBean util = null;

	static {
		// A separate converter instance keeps the Date rule out of the library's shared registry,
		// so only populate parses date strings, and only as yyyy-MM-dd.
		ConvertUtilsBean convert = new ConvertUtilsBean();
		DateConverter dc = new DateConverter();
		dc.setPattern("yyyy-MM-dd");
		convert.register(dc, Date.class);
		util = new BeanUtilsBean(convert);
	}

	public static Object getBeanProperty(Object bean, String property)
			throws IllegalAccessException, InvocationTargetException,
			NoSuchMethodException {
		// Walks a dotted path one segment at a time: "address.city" reads address, then city on
		// that result. An empty path returns the bean itself, and repeated dots are skipped.
		StringTokenizer tokenizer = new StringTokenizer(property,".");
		Object resultObject = bean;
		while (tokenizer.hasMoreTokens()) {
			// A null midway makes the next lookup throw rather than return null.
			resultObject = PropertyUtils
					.getProperty(resultObject, tokenizer.nextToken());
		}
		return resultObject;
	}

	/**
	 * Populate the properties of the specified bean, based on the specified
	 * name/value pairs. This method uses Java reflection APIs to identify
	 * corresponding "property setter" method names, so there is no restriction
	 * on the JavaBeans class that can be successfully updated.
	 * 
	 * <p>
	 * If you know that your variable is an Object, you probably want to call
	 * the BeanUtils.populate(Object, Map) method as in the following example
	 * code fragment:
	 * </p>
	 * 
	 * <code> Map map = ...; Object bean = ...; BeanUtils.populate(bean, map);
	 * </code>
	 * 
	 * @param bean
	 *            JavaBean whose properties are being populated
	 * @param properties
	 *            The name-value pairs, which will be treated as simple
	 *            properties values
	 * 
	 * @exception IllegalAccessException
	 *                if the caller does not have access to the property
	 *                accessor method
	 * @exception InvocationTargetException
	 *                if the property accessor method throws an exception
	 */
	public static final void populate(Object bean, Map<String, Object> properties)
			throws IllegalAccessException, InvocationTargetException {
		if(util!=null)
		util.populate(bean, properties);
	}

}
