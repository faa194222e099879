/*
 * Checked exception that wraps a CodeDetail and uses its description as the message, so callers
 * can read the code and extra code back through getDetail.
 */
package it.esel.jterm;

public class JNIException extends Exception{

	private static final long serialVersionUID = -6817225503236542737L;

	
	private CodeDetail detail;
	
	public JNIException(CodeDetail detail){
		super(detail.getDescription());
		this.detail = detail;
	}

	/**
	 * @return Returns the detail.
	 */
	public CodeDetail getDetail() {
		return detail;
	}
	
	public String toString(){
		return new StringBuffer().append("JNIException").append(" detail : ").append(detail.toString()).toString();
	}
}
