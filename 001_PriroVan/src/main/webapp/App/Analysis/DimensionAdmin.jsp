<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<html>
<head><title>Dimensions</title></head>
<body>
<f:view>
	<h:dataTable id="processes" value="#{DimensionAdminModel.wfClasses}" var="wfClass">
		<h:column><f:facet name="header"><h:outputText value="Process" /></f:facet><h:outputText value="#{wfClass.wfClsDisplayName}" /></h:column>
		<h:column><h:inputHidden value="#{wfClass.jsonId}" /></h:column>
	</h:dataTable>
</f:view>
</body>
</html>
