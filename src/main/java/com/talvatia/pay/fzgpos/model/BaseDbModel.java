/*
 * Serializable base for models that expose a Long id.
 */
package com.talvatia.pay.fzgpos.model;

import java.io.Serializable;

public abstract class BaseDbModel implements Serializable{

    public abstract Long getId();

}
