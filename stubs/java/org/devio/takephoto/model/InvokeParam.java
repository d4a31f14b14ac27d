/*
 * Stand-in for TakePhoto's pending call (the library is not served by any registry).
 */
package org.devio.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {
    private final Object target;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object target, Method method, Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    public Method getMethod() {
        return method;
    }

    public Object invoke() throws Exception {
        return method.invoke(target, args);
    }
}
