/*
 * Resolves handler strings of the form beanId.methodName to an application bean and a method
 * declared on its class that takes one ActionCmd. isHandlerValid checks this and returns a status
 * code, while invokeHandler looks up the method and calls it.
 */
package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;

import java.lang.reflect.Method;

/**
 * 处理器工具类，判断方法是否在Spring中存在
 * 
 */
public class HandlerUtil {
	/**
	 * 判断beanId.methodName是否可以执行
	 * 
	 * @param handler 格式：beanId.methodName
	 * @return
	 */
	public static int isHandlerValid(String handler){
		// Status codes: -1 bad format, -2 bean missing or lookup failed, -3 no such method, -4
		// other reflection error, 0 valid.
		if(handler.indexOf('.') == -1) return -1;
		
		// Example: "a.b.c" splits into three parts and returns -1, as does ".m", which splits into
		// two parts with an empty bean id only if text follows the dot.
		String[] values = handler.split("[.]");
		if(values.length != 2) return -1;
		
		String beanId = values[0];
		String methodName = values[1];
		Object instance = null;
		try{
			instance = AppUtil.getBean(beanId);
		}catch(Exception ex){
			return -2;
		}
		
		if(instance == null) return -2;
		
		try {
			// getDeclaredMethod sees only methods declared on the bean's runtime class itself, not
			// inherited ones.
			instance.getClass().getDeclaredMethod(methodName, ActionCmd.class);
		} catch (NoSuchMethodException e) {
			return -3;
		} catch (Exception e) {
			return -4;
		}
		
		return 0;
	}

	/**
	 * 根据handler执行对应的方法
	 * 
	 * @param cmd
	 * @param handler 格式：beanId.methodName
	 */
	public static void invokeHandler(ActionCmd cmd, String handler) throws Exception {
		// Empty handlers and strings without exactly two parts are skipped silently; unlike
		// isHandlerValid, a missing method or an exception thrown by the handler propagates to the
		// caller.
		if(StringUtil.isEmpty(handler))return;
		
		String[] values = handler.split("[.]");
		if(values == null || values.length != 2){
			return;
		}
		
		String beanId = values[0];
		String methodName = values[1];
		Object instance = AppUtil.getBean(beanId);
		
		if(instance == null) return;
		
		Method method = instance.getClass().getDeclaredMethod(methodName, ActionCmd.class);
		method.invoke(instance, cmd);
	}
}
