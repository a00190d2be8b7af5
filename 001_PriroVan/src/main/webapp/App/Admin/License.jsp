<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<html>
<head><title>Licence</title></head>
<body>
<f:view>
	<h:panelGrid columns="1" rendered="#{LicenseModel.licenseRegistered}">
		<h:outputText value="#{LicenseModel.customerName}" />
		<h:outputText value="#{LicenseModel.licensedUsers}" />
		<h:outputText value="#{LicenseModel.expirationDate}" />
		<h:outputText value="#{LicenseModel.licenseType}" />
	</h:panelGrid>
	<h:panelGrid columns="1" rendered="#{LicenseModel.licenseUnregistered}">
		<h:outputText value="#{LicenseModel.licenseType}" />
		<h:outputText value="#{LicenseModel.expirationDate}" />
	</h:panelGrid>
</f:view>
</body>
</html>
