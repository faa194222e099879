/*
 * Holds a status triple: a main code compared against the ICodes values, a secondary extra code,
 * and a text description. JNIException carries one as its detail, and ResultCodeDetail extends it
 * with a result payload.
 */
package it.esel.jterm;

public class CodeDetail {
	
	protected int code;

	protected int extraCode;
	
	protected String description;
	
	public CodeDetail() {
		// A detail built with no arguments reads as an error (CODE_ERR) with extra code -1 and an
		// empty description.
		this(ICodes.CODE_ERR,-1,"");
	}
	
	public CodeDetail(int code) {
		this(code,-1,"");
	}
		
	public CodeDetail(int code,int extraCode,String description) {
		this.code = code;
		this.extraCode = extraCode;
		this.description = description;
	}

	public int getExtraCode() {
		return extraCode;
	}

	public void setExtraCode(int extraCode) {
			this.extraCode = extraCode;
	}
	
	
	public int getCode() {
		return code;
	}
	
	public void setCode(int code) {
		this.code = code;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * Produces text such as "CodeDetail [code(-1) extraCode(2) description(...)]"; a null
	 * description is appended as "null".
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("CodeDetail");
		sb.append(" [");
		sb.append("code(");sb.append(code);sb.append(") ");
		sb.append("extraCode(");sb.append(extraCode);sb.append(") ");
		sb.append("description(");sb.append(description);sb.append(")]");
		return sb.toString();
	}
	
}
