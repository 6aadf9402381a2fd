/*
 * Configures the Calligraphy font library through reflection only, so nothing here refers to its
 * classes at compile time. initFont builds a default config with fonts/digital.ttf and installs
 * it. wrapContext wraps a Context with the library's wrapper.
 */
package com.gallenor.base.thirdtools;

import android.content.Context;

import com.gallenor.base.utils.ReflectUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class FontService {



    public static Context wrapContext(Context newBase){
        Method method = ReflectUtil.getMethod("uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper", "wrap", Context.class);
        // When ReflectUtil finds no wrap method, the Context comes back unwrapped.
        if (method==null) return newBase;

        return (Context) ReflectUtil.invoke(method,newBase);
    }

    public static void initFont(){

        try {
            Class<?> configClass = Class.forName("uk.co.chrisjenx.calligraphy.CalligraphyConfig");
            Class<?> builderClass = Class.forName("uk.co.chrisjenx.calligraphy.CalligraphyConfig$Builder");
            Constructor<?> constructor = builderClass.getDeclaredConstructor();
            constructor.setAccessible(true);

            Object builder = constructor.newInstance();

            Method method = builderClass.getDeclaredMethod("setDefaultFontPath",String.class);
            method.invoke(builder,"fonts/digital.ttf");

            method = builderClass.getDeclaredMethod("build");
            Object config = method.invoke(builder);

            //初始化字体
            method = configClass.getDeclaredMethod("initDefault",configClass);
            // initDefault is static, so it is invoked with a null target.
            method.invoke(null,config);
        }  catch (Exception e) {
            // Any lookup or invoke failure, including a missing library, is only printed, and
            // initFont returns without setting a font.
            System.out.println("font Exception >>"+e.getMessage());
        }

    }
}
