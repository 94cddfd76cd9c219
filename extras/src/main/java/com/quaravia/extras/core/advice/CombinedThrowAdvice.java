/*
 * Gives Spring's marker ThrowsAdvice an explicit four-argument afterThrowing method that catches
 * any Exception.
 */
package com.quaravia.extras.core.advice;

import java.lang.reflect.Method;

import org.springframework.aop.ThrowsAdvice;

public interface CombinedThrowAdvice extends ThrowsAdvice {
    void afterThrowing(Method m, Object[] args, Object target, Exception e)
            throws Throwable;
}
