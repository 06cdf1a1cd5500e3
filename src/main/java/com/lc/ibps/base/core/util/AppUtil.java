/*
 * Gives static code access to the Spring context and to a set of properties. Spring calls
 * setApplicationContext when this class is registered as a bean. getBean and publishEvent work
 * only after that call, because until then the static context is null. The properties start empty,
 * so getProperty returns null or the given default until setProperties runs.
 */
package com.lc.ibps.base.core.util;

import java.util.Properties;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationEvent;

/**
 * Spring 上下文持有者：取 Bean、发布事件、读取 app.properties 中的配置。
 */
public class AppUtil implements ApplicationContextAware {

	private static ApplicationContext context;
	private static Properties properties = new Properties();

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	/**
	 * This is an instance setter, but it replaces the static properties that every caller shares.
	 */
	public void setProperties(Properties props) {
		properties = props;
	}

	public static <T> T getBean(Class<T> clazz) {
		return context.getBean(clazz);
	}

	@SuppressWarnings("unchecked")
	public static <T> T getBean(String beanId) {
		return (T) context.getBean(beanId);
	}

	public static void publishEvent(ApplicationEvent event) {
		context.publishEvent(event);
	}

	public static String getProperty(String key) {
		return properties.getProperty(key);
	}

	public static String getProperty(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}
}
