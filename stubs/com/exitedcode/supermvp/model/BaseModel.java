// Stand-in for the SuperMVP library (not served): the model a presenter builds in initModel().
package com.exitedcode.supermvp.model;

public interface BaseModel {
}
