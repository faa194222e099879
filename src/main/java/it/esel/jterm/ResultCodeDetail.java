/*
 * A CodeDetail with an untyped result slot. JTerm reads the slot through getResult, calling
 * toString on it for the timezone and casting it to DateTime for the date and time.
 */
package it.esel.jterm;

public class ResultCodeDetail extends CodeDetail {
	
	protected Object result = null;
		
	public ResultCodeDetail(){
		// The default reads as a generic error with an undefined extra code. Its payload stays
		// null until setResult is called.
		this(ICodes.CODE_ERR,ICodes.EXTRACODE_UNDEFINED,"Errore generico");
	}
	
	public ResultCodeDetail(int code){
		this(code,-1,"");
	}
	
	public ResultCodeDetail(int code,int extracode){
		this(code,extracode,"");
	}
	
	public ResultCodeDetail (int code, int extraCode,String description) {
		super(code,extraCode,description);
		
	}
	/**
	 * @return Returns the result.
	 */
	public Object getResult() {
		return result;
	}
	/**
	 * @param result The result to set.
	 */
	public void setResult(Object result) {
		this.result = result;
	}
}
