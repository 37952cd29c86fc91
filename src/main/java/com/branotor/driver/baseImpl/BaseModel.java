/*
 * Empty class with no fields, constructors or methods of its own.
 */
package com.branotor.driver.baseImpl;

public class BaseModel {
}
