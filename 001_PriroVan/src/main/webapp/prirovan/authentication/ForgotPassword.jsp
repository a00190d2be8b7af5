<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<html>
<head><title>Forgotten password</title></head>
<body>
<f:view>
	<form id="frmAccount" method="post" action="#">
		<h:outputText value="Domain" />
		<select name="domain">
			<t:dataList value="#{ForgotPasswordModel.domains}" var="domain" layout="simple">
				<f:verbatim><option></f:verbatim><h:outputText value="#{domain}" /><f:verbatim></option></f:verbatim>
			</t:dataList>
		</select>
		<h:outputText value="User name" />
		<input type="text" name="userName" value="<h:outputText value="#{ForgotPasswordModel.defaultUser.name}" />" />
		<h:outputText value="Domain required" rendered="#{ForgotPasswordModel.domainRequired}" />
		<h:outputText value="Secret answer" />
		<input type="text" name="secretAnswer" />
	</form>
</f:view>
</body>
</html>
