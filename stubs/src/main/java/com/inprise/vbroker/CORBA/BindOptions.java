// Stand-in for the commercial ORB's bind options; the callers only pass null.
package com.inprise.vbroker.CORBA;

public class BindOptions {
}
