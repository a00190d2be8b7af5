<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<html>
<head><title>User</title></head>
<body>
<f:view>
	<h:form id="frmUser">
		<input type="hidden" name="idUser" value="<%= request.getParameter("idUser") == null ? "" : request.getParameter("idUser") %>" />
		<h:messages showSummary="false" showDetail="true" />
		<h:panelGrid id="pnlBasic" columns="2" binding="#{UserModel.panelBasic}" />
		<h:panelGrid id="pnlOrganizations" columns="2" binding="#{UserModel.panelOrganizations}" />
		<h:panelGrid id="pnlUserConfiguration" columns="2" binding="#{UserModel.panelUserConfiguration}" />
		<h:panelGrid id="pnlAdditionalInformation" columns="2" binding="#{UserModel.panelAdditionalInformation}" rendered="#{UserModel.additionalInformationSize > 0}" />
		<h:panelGrid columns="2">
			<h:outputText value="Password" />
			<h:inputSecret id="txtPassword" value="#{UserModel.password}" redisplay="true" />
			<h:outputText value="Password expired" />
			<h:selectBooleanCheckbox id="chkExpiredPassword" value="#{UserModel.expiredPassword}" />
			<h:outputText value="Account locked" />
			<h:selectBooleanCheckbox id="chkLockedAccount" value="#{UserModel.lockedAccount}" />
			<h:outputText value="Skip assignation rules" />
			<h:selectBooleanCheckbox id="chkSkipAssignationRules" value="#{UserModel.skipAssignationRules}" />
			<h:outputText value="E-mail the password" rendered="#{!UserModel.newUser}" />
			<h:selectBooleanCheckbox id="chkEmailPassword" value="#{UserModel.emailPassword}" rendered="#{!UserModel.newUser}" />
		</h:panelGrid>
		<h:commandButton id="btnGenerate" value="Generate password" action="#{UserModel.generateRandomPassword}" immediate="true" />
		<h:commandButton id="btnSave" value="#{UserModel.actionCaption}" action="#{UserModel.save}" />
	</h:form>
</f:view>
</body>
</html>
