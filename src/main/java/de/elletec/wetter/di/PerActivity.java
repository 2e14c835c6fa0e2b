/*
 * JSR-330 scope annotation, retained at runtime; bindings marked with it share one instance per
 * scope holder.
 */
package de.elletec.wetter.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {

}
