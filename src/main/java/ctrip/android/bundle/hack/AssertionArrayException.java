/*
 * Gathers several HackAssertionException instances under one exception. Its toString turns them
 * into a diagnostic string that shows what each hacked class actually declares.
 */
package ctrip.android.bundle.hack;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AssertionArrayException extends Exception{

	public List<Hack.HackDeclaration.HackAssertionException> exceptions = new ArrayList<>();
	
	public AssertionArrayException(String detailMessage) {
		super(detailMessage);
	}
	
	public void add(Hack.HackDeclaration.HackAssertionException ex){
		exceptions.add(ex);
	}

	public void addException(List<Hack.HackDeclaration.HackAssertionException> exceptions){
		this.exceptions.addAll(exceptions);
	}
	
	/**
	 * Returns the live list, so a caller that adds to it changes this exception's contents.
	 */
	public List<Hack.HackDeclaration.HackAssertionException> getExceptions() {
		return exceptions;
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		for(Hack.HackDeclaration.HackAssertionException e:exceptions){
			
			stringBuilder.append(e.toString());
			stringBuilder.append(";");

			// Reflection failures are printed and the entry is still closed with its separator, so
			// one bad entry does not stop the remaining ones.
			try {
				if(e.getCause() instanceof  NoSuchFieldException) {
					Field [] fields = e.getHackedClass().getDeclaredFields();

					stringBuilder.append(e.getHackedClass().getName());
					stringBuilder.append(".");
					stringBuilder.append(e.getHackedFieldName());
					stringBuilder.append(";");

					for(Field field : fields){
						stringBuilder.append(field.getName());
						stringBuilder.append(File.separator);
					}
				}else if(e.getCause() instanceof NoSuchMethodException){
					Method [] methods = e.getHackedClass().getDeclaredMethods();

					stringBuilder.append(e.getHackedClass().getName());
					stringBuilder.append("->");
					stringBuilder.append(e.getHackedMethodName());
					stringBuilder.append(";");

					for(int i=0; i<methods.length; i++){
						if(e.getHackedMethodName().equals(methods[i].getName())){
							stringBuilder.append(methods[i].toGenericString());
							stringBuilder.append(File.separator);
						}
					}
				}
			}catch (Exception ex){
				ex.printStackTrace();
			}

			stringBuilder.append("@@@@");
		}
		
		return stringBuilder.toString();
	}
	
}
