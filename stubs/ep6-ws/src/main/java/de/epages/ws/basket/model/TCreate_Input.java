// Stand-in for the EP6 SOAP client: the input of one basket to create (no field is set by the program).
package de.epages.ws.basket.model;

public class TCreate_Input {
}
