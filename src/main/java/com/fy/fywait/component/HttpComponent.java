package com.fy.fywait.component;

import dagger.Component;

/**
 * Dagger component that depends on ApplicationComponent and declares no methods of its own.
 */
@Component(dependencies = ApplicationComponent.class)
public interface HttpComponent {

}
