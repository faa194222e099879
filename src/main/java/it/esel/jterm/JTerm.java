/*
 * Java side of the native library "jterm". A static initializer loads the library once and records
 * whether native initialisation succeeded. Each public method checks that flag, calls one native
 * method and turns the returned ResultCodeDetail into a value or a JNIException. A failed load
 * gives extra code EXTRACODE_NOT_LOADED, and a null result or a null payload gives
 * EXTRACODE_UNDEFINED. A result whose code is CODE_ERR is thrown as its own detail.
 */
package it.esel.jterm;

public class JTerm implements ICodes
{
	/**
	 * Set once during class loading and false after any load or init failure; each public method
	 * then throws before any native call.
	 */
	private static boolean libraryLoaded;
	
	static {
		try{
			System.loadLibrary("jterm");
			// The flag takes the native init's answer rather than just the load's success, so a
			// library that loads but fails to initialise still counts as not loaded.
			libraryLoaded = initEntryJNI();
			System.out.println(new StringBuffer().append("jterm library loaded : ").append(libraryLoaded).toString());
		}catch (Throwable err) {
			err.printStackTrace();
			libraryLoaded = false;
		}
	}
	
	public String getTimezone() throws JNIException {
		if(!libraryLoaded) throw new JNIException(new CodeDetail(CODE_ERR,EXTRACODE_NOT_LOADED,"ERRORE CARICAMENTO LIBRERIA")); 
		ResultCodeDetail result = null;
		Object objRes = null;
		
		try{
			// Any exception from the native call leaves result null and is reported through the
			// null check below.
			result = getTimezoneJNI();
		}catch(Exception exc){
		}
		if(result == null){				
			throw new JNIException(new CodeDetail(ICodes.CODE_ERR,ICodes.EXTRACODE_UNDEFINED,"RISULTATO NON VALIDO"));
		}
		// The native error result becomes the exception's detail unchanged, keeping its extra code
		// and description.
		if(ICodes.CODE_ERR == result.getCode()) throw new JNIException(result);
		objRes = result.getResult();
		if(objRes == null) {
			throw new JNIException(new CodeDetail(ICodes.CODE_ERR,ICodes.EXTRACODE_UNDEFINED,"VALORE NON VALIDO"));
		}
		return objRes.toString();
	}
	
	public void setTimezone(short offset) throws JNIException {
		if(!libraryLoaded) throw new JNIException(new CodeDetail(CODE_ERR,EXTRACODE_NOT_LOADED,"ERRORE CARICAMENTO LIBRERIA")); 
		ResultCodeDetail result = null;
		
		try{
			result = setTimezoneJNI(offset);
		}catch(Exception exc){
		}
		if(result == null) throw new JNIException(new CodeDetail(ICodes.CODE_ERR,ICodes.EXTRACODE_UNDEFINED,"RISULTATO NON VALIDO"));
		if(ICodes.CODE_ERR == result.getCode()) throw new JNIException(result);
	}
	
	public boolean setDateTime(DateTime dateTime)throws JNIException{
		if(!libraryLoaded) throw new JNIException(new CodeDetail(CODE_ERR,EXTRACODE_NOT_LOADED,"ERRORE CARICAMENTO LIBRERIA")); 
		ResultCodeDetail result = null;
		
		try{
			result = setDateTimeJNI(dateTime);
		}catch(Exception exc){
		}
		if(result == null) throw new JNIException(new CodeDetail(ICodes.CODE_ERR,ICodes.EXTRACODE_UNDEFINED,"RISULTATO NON VALIDO"));
		if(ICodes.CODE_ERR == result.getCode()) throw new JNIException(result);
		// Only CODE_YES gives true; any other non-error code, such as CODE_NO, gives false.
		return result.getCode() == ICodes.CODE_YES;
	
	}
	
	public DateTime getDateTime()throws JNIException{
		if(!libraryLoaded) throw new JNIException(new CodeDetail(CODE_ERR,EXTRACODE_NOT_LOADED,"ERRORE CARICAMENTO LIBRERIA")); 
		ResultCodeDetail result = null;
		Object objRes = null;
		
		try{
			result = getDateTimeJNI();
		}catch(Exception exc){
		}
		if(result == null) throw new JNIException(new CodeDetail(ICodes.CODE_ERR,ICodes.EXTRACODE_UNDEFINED,"RISULTATO NON VALIDO"));
		if(ICodes.CODE_ERR == result.getCode()) throw new JNIException(result);
		objRes = result.getResult();
		if(objRes == null) throw new JNIException(new CodeDetail(ICodes.CODE_ERR,ICodes.EXTRACODE_UNDEFINED,"VALORE NULLO"));

		return (DateTime) objRes;
	}
	
	public void setDisplay(boolean flag)throws JNIException{
		if(!libraryLoaded) throw new JNIException(new CodeDetail(CODE_ERR,EXTRACODE_NOT_LOADED,"ERRORE CARICAMENTO LIBRERIA")); 
		ResultCodeDetail result = null;
		
		try{
			result = setDisplayJNI(flag);
		}catch(Exception exc){
		}
		if(result == null) throw new JNIException(new CodeDetail(ICodes.CODE_ERR,ICodes.EXTRACODE_UNDEFINED,"RISULTATO NON VALIDO"));
		if(ICodes.CODE_ERR == result.getCode()) throw new JNIException(result);
	}
	
	
	/**
	 * Runs when the collector finalizes the object; anything the native close throws is discarded.
	 */
	protected void finalize() {
		try{
			closeEntryJNI();
		}catch(Throwable exc){
		}
	}

	private static native boolean initEntryJNI();
	private native void closeEntryJNI();
	private native ResultCodeDetail getTimezoneJNI();
	private native ResultCodeDetail setTimezoneJNI(short offset);
	private native ResultCodeDetail getDateTimeJNI();
	private native ResultCodeDetail setDateTimeJNI(DateTime dateTime);
	private native ResultCodeDetail setDisplayJNI(boolean flag);
}
