package de.elletec.wetter.presentation.injection;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * This class is {@link Qualifier} for named binding.
 */


@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Remote {
}
