/*
 * Status values shared by JTerm and its result objects: main codes, then extra-code reasons.
 */
package it.esel.jterm;

public interface ICodes {
	int CODE_ERR = -1;
	int CODE_NO = 0;
	int CODE_YES = 1;
	
	int EXTRACODE_NOT_LOADED = 2;
	int EXTRACODE_UNDEFINED = 6;

}
