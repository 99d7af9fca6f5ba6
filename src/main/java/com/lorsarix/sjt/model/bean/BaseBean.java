/*
 * Empty root type whose only effect is to make subclasses Serializable.
 */
package com.lorsarix.sjt.model.bean;

import java.io.Serializable;

public class BaseBean implements Serializable{
}
