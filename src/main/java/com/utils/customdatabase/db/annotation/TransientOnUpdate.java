package com.utils.customdatabase.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <P>
 * The <code>TransientOnUpdate</code> annotation is used to specify field is
 * treated as non-persistent field for an persistence object on update.
 * </P>
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TransientOnUpdate {

}
