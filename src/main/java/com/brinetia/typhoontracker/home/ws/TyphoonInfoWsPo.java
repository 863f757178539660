/*
 * Declares a web-service class with no fields or methods.
 */
package com.brinetia.typhoontracker.home.ws;

public class TyphoonInfoWsPo {

}
