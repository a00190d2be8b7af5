<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<html>
<head><title>Change password</title></head>
<body>
<f:view>
	<form id="frmAccount" method="post" action="#">
		<h:outputText value="Domain" />
		<select name="domain">
			<t:dataList value="#{ChangeAccountPasswordModel.domains}" var="domain" layout="simple">
				<f:verbatim><option></f:verbatim><h:outputText value="#{domain}" /><f:verbatim></option></f:verbatim>
			</t:dataList>
		</select>
		<h:outputText value="User name" />
		<input type="text" name="userName" value="<h:outputText value="#{ChangeAccountPasswordModel.defaultUser.name}" />" />
		<h:outputText value="Old password" />
		<input type="password" name="oldPassword" />
		<h:outputText value="New password" />
		<input type="password" name="newPassword" />
		<h:panelGroup rendered="#{ChangeAccountPasswordModel.secretQuestionEnabled}">
			<h:outputText value="Secret question" />
			<input type="text" name="secretQuestion" />
			<h:outputText value="Secret answer" />
			<input type="text" name="secretAnswer" />
		</h:panelGroup>
	</form>
</f:view>
</body>
</html>
