<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<html>
<head><title>Analysis queries</title></head>
<body>
<f:view>
	<h:outputText value="#{AnalysisQueryModel.lblTitle}" />
	<h:panelGroup id="contentTree" binding="#{AnalysisQueryModel.contentTree}" />
</f:view>
</body>
</html>
