<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<html>
<head><title>Locked account</title></head>
<body>
<f:view>
	<form id="frmAccount" method="post" action="#">
		<h:outputText value="Domain" />
		<select name="domain">
			<t:dataList value="#{LockedAccountModel.domains}" var="domain" layout="simple">
				<f:verbatim><option></f:verbatim><h:outputText value="#{domain}" /><f:verbatim></option></f:verbatim>
			</t:dataList>
		</select>
		<h:outputText value="User name" />
		<input type="text" name="userName" value="<h:outputText value="#{LockedAccountModel.defaultUser.name}" />" />
		<h:outputText value="Domain required" rendered="#{LockedAccountModel.domainRequired}" />
		<h:outputText value="Observation" />
		<input type="text" name="observation" />
	</form>
</f:view>
</body>
</html>
